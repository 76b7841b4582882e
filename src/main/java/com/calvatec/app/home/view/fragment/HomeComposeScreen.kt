package com.calvatec.app.home.view.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calvatec.app.repository.HomeRepository
import com.calvatec.app.util.jumpToPlayer
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo

/**
 * The Compose home tab: the home content's cards, each with its title and its dramas; a drama
 * opens the player. It shows the content HomeViewModel loaded into the home cache.
 */
@Composable
fun HomeComposeScreen() {
    val content by HomeRepository.homeCache.content.collectAsState()
    val cards = content?.cards.orEmpty()
    val page = object : IPageInfo {
        override fun getPageName(): String = PageDictionary.HOME.value
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(cards) { card ->
            Column(modifier = Modifier.padding(12.dp)) {
                Text(text = card.title.orEmpty())
                card.dramas.orEmpty().forEach { drama ->
                    Text(
                        text = drama.title.orEmpty(),
                        modifier = Modifier.fillMaxWidth().clickable { page.jumpToPlayer(drama.dramaId, drama) }.padding(vertical = 6.dp),
                    )
                }
            }
        }
    }
}
