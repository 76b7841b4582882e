package com.calvatec.app.artist.view

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.artist.viewmodel.ArtistViewModel
import navigation.DramaDetailNavigator

/** The artist page: profile, follow, vote, and the artist's dramas (a tap opens the drama). */
object ArtistDetailScreen {

    @Composable
    fun Content(artistId: String) {
        val viewModel: ArtistViewModel = viewModel()
        val context = LocalContext.current
        LaunchedEffect(artistId) { viewModel.load(artistId) }
        LaunchedEffect(viewModel) {
            viewModel.events.collect { message ->
                val text = if (message == ArtistViewModel.QUOTA_EXHAUSTED) context.getString(R.string.vote_limit_toast_tip) else message
                if (text.isNotEmpty()) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }
        }
        val status by viewModel.status.collectAsState()
        val artist by viewModel.artist.collectAsState()
        val dramas by viewModel.dramas.collectAsState()
        val followPending by viewModel.followPending.collectAsState()

        Column(Modifier.fillMaxSize().background(Color.Black).padding(16.dp)) {
            when (status) {
                ArtistViewModel.Status.LOADING -> Text(stringResource(R.string.loading_tips), color = Color.White)
                ArtistViewModel.Status.ERROR -> Text(
                    stringResource(R.string.network_error_refresh_button), color = Color.White,
                    modifier = Modifier.clickable { viewModel.load(artistId) }
                )
                ArtistViewModel.Status.SUCCESS -> artist?.let { brief ->
                    Text(brief.name, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text(brief.intro, color = Color.LightGray, fontSize = 14.sp, modifier = Modifier.padding(top = 6.dp))
                    Text(stringResource(R.string.artist_fans_format, brief.fansDisplay), color = Color.LightGray, fontSize = 13.sp)
                    Text(stringResource(R.string.artist_support_format, brief.supportDisplay), color = Color.LightGray, fontSize = 13.sp)
                    Row(Modifier.padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        ArtistButton(
                            stringResource(if (brief.followed) R.string.artist_following else R.string.artist_follow),
                            enabled = !followPending
                        ) { viewModel.toggleFollow() }
                        ArtistButton(stringResource(R.string.artist_vote), enabled = true) { viewModel.vote(1) }
                    }
                    LazyColumn(Modifier.fillMaxWidth()) {
                        items(dramas) { drama ->
                            Text(
                                drama.title.orEmpty(), color = Color.White, fontSize = 16.sp,
                                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
                                    .clickable { (context as? IPageInfo)?.let { page -> DramaDetailNavigator.openDetail(page, drama) } }
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun ArtistButton(text: String, enabled: Boolean, onClick: () -> Unit) {
        Text(
            text, color = Color.Black, fontSize = 14.sp,
            modifier = Modifier.background(Color(0xFF3BFDCD), RoundedCornerShape(16.dp))
                .clickable(enabled = enabled, onClick = onClick).padding(horizontal = 16.dp, vertical = 6.dp)
        )
    }
}
