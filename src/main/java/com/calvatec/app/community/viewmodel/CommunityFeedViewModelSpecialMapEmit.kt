package com.calvatec.app.community.viewmodel
