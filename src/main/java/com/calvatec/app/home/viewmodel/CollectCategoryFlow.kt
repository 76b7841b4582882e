package com.calvatec.app.home.viewmodel

import unnamed.LaunchScope
import unnamed.ViewModelCollector

// 필터 칩 선택값을 스코프가 살아있는 동안 계속 collect한다.
suspend fun LaunchScope.collectCategoryFlow(viewModel: HomeCategoryViewModel) =
    viewModel.categoryRepository.filterChipState.selectedFilter.collect(ViewModelCollector(viewModel, 12.toByte()))
