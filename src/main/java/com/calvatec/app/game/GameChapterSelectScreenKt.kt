package com.calvatec.app.game
