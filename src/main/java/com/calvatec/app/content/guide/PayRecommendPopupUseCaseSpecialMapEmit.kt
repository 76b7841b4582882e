package com.calvatec.app.content.guide
