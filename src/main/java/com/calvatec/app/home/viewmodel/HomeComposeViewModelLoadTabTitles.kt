/*
 * Extension on HomeViewModel that forwards tab-title loading to its journal.
 */
package com.calvatec.app.home.viewmodel

private suspend fun HomeViewModel.loadTabTitles() {
    journal.loadTabTitles()
}
