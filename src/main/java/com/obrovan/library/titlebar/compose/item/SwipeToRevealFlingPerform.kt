package com.obrovan.library.titlebar.compose.item
