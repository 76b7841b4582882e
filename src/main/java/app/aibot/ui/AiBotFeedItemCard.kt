/*
 * Builds one feed card for an AI bot post: an avatar and profile header with a tag button, a 3:4
 * picture with an optional video layer, two lines of post text, a date, and a like and collect
 * row. Every value comes from a nullable post, with empty strings, zero or the current time used
 * when a field is missing. The card keeps no state of its own. Like and collect taps report the
 * opposite of the current state through callbacks, so the icons change only when the caller
 * supplies an updated post. The helper functions at the end choose the picture URL and read the
 * post's like and collect relations.
 */
package app.aibot.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.obrovan.library.R
import com.valvazo.common.util.TimeUtils
import com.valvazo.playhouse.model.entity.AiPostData
import theme.ThemeColors

/**
 * gender, heightUnit and tag come from the caller and are shown as given. videoComposable is
 * required but is called only when post.isVideo is true.
 */
@Composable
fun AiBotFeedItemCard(
    modifier: Modifier = Modifier,
    post: AiPostData?,
    gender: String? = "",
    heightUnit: String? = "",
    tag: String? = "",
    showCollect: Boolean = true,
    @DrawableRes errorRes: Int = R.drawable.ic_dev_message_default,
    @DrawableRes placeholderRes: Int = R.drawable.ic_dev_message_default,
    onLikeToggle: (Boolean) -> Unit = {},
    onCollectToggle: (Boolean) -> Unit = {},
    onItemClick:(AiPostData?) -> Unit = {},
    videoComposable: @Composable () -> Unit
) {
    // errorRes becomes the avatar's error image and placeholderRes its loading image. They are not
    // used for the content picture, which has its own default.
    val defaultDrawable = painterResource(errorRes)
    val placeHolder = painterResource(placeholderRes)
    // When post or botMini is null, avatarUrl, age and height stay null, and the text fields fall
    // back to empty strings.
    val avatarUrl = post?.botMini?.avatarUrl
    val name = post?.botMini?.name ?: ""
    val age = post?.botMini?.age
    val height = post?.botMini?.height
    val constellation = post?.botMini?.constellation ?: ""
    val postContent = post?.content ?: ""
    // The timestamp is in seconds. When it is missing, the current time is used, also in seconds,
    // so the multiplication by 1000 further down still gives milliseconds.
    val createdAtUnixstamp = post?.createdAtUnixstamp ?: System.currentTimeMillis() / 1000
    // isLiked and isCollected are extensions on the nullable type, so a null post reads as not
    // liked and not collected.
    val isLiked = post.isLiked()
    val likeCount = post?.stat?.likeCount ?: 0
    val isCollected = post.isCollected()
    //背景图片url: botMini.backgroundImageUrl，如果有图片附件，取attachments中最后一张图片的accessUrl
    val backgroundImageUrl = getBackgroundImageUrl(post)

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        //头像和名字
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // Positional arguments after the named modifier fill Coil's placeholder and error
            // slots in that order. Clipping before sizing gives a 50dp circle.
            AsyncImage(
                avatarUrl,
                null,
                modifier = Modifier
                    .clip(CircleShape)
                    .size(50.dp),
                placeHolder,
                defaultDrawable,
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives this column all the width left after the 50dp avatar and the 10dp
            // spacer.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    // This inner weight pushes the tag button to the right end of the header row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = name,
                            style = TextStyle(
                                color = ThemeColors.primaryTextColor(),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.syh_bold))
                            ),
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            // Gender and age are always joined by a space. Gender "F" and age 23
                            // give "F 23". When both are missing, the text is a single space.
                            Text(
                                text = "${gender ?: ""} ${age ?: ""}",
                                style = TextStyle(
                                    color = ThemeColors.secondaryTextColor(),
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.syh_regular))
                                ),
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            // Height and unit are joined with no space, so 170 and "cm" become
                            // "170cm".
                            Text(
                                text = "${height ?: ""}${heightUnit ?: ""}",
                                style = TextStyle(
                                    color = ThemeColors.secondaryTextColor(),
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.syh_regular))
                                ),
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            Text(
                                text = constellation,
                                style = TextStyle(
                                    color = ThemeColors.secondaryTextColor(),
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.syh_regular))
                                ),
                            )
                        }
                    }
                    // 标签按钮，点击无波纹
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .height(30.dp)
                            .defaultMinSize(minWidth = 60.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Only a tap on the tag button reports onItemClick, passing the
                                // whole post, which may be null. The rest of the card has no click
                                // handler.
                                onItemClick(post)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // 背景
                        Image(
                            painter = painterResource(id = R.drawable.ic_ai_bot_feed_item_bt),
                            contentDescription = null,
                            modifier = Modifier
                                .height(30.dp)
                                .aspectRatio(2f)
                        )
                        // A Box draws later children on top, so this text sits over the 30dp by
                        // 60dp background image. The 60dp width comes from a height of 30 and an
                        // aspect ratio of 2.
                        Text(
                            text = tag ?: "",
                            style = TextStyle(
                                color = colorResource(id = R.color.white),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.syh_bold))
                            ),
                            maxLines = 1
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        //内容图片
        Box(contentAlignment = Alignment.TopStart) {
            // The picture fills the width at a 3:4 ratio, so a 360dp-wide card gets a 480dp-tall
            // picture. An empty URL from getBackgroundImageUrl falls back to the default picture.
            AsyncImage(
                backgroundImageUrl,
                null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f / 4f),
                placeholder = painterResource(R.drawable.ic_picture_default),
                error = painterResource(R.drawable.ic_picture_default),
                contentScale = ContentScale.Crop,
            )
            //视频组件
            if (post?.isVideo == true) {
                // matchParentSize gives the video slot exactly the picture's bounds without
                // changing the Box's measured size. As a result, the video covers the picture.
                Box(modifier = Modifier.matchParentSize()) {
                    videoComposable()
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        //内容
        Text(
            text = postContent,
            modifier = Modifier.padding(horizontal = 15.dp),
            style = TextStyle(
                color = ThemeColors.primaryTextColor(),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.syh_regular))
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(modifier = Modifier.height(10.dp))
        //时间
        Text(
            text = TimeUtils.timeToMonthDay(createdAtUnixstamp * 1000),
            modifier = Modifier.padding(horizontal = 15.dp),
            style = TextStyle(
                color = ThemeColors.hintTextColor(),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.syh_regular))
            ),
        )
        Spacer(modifier = Modifier.height(10.dp))
        //点赞和收藏
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The click passes !isLiked. A liked post reports false and an unliked post reports
            // true. Nothing changes locally.
            Image(
                painter = painterResource(if (isLiked) R.drawable.ic_ai_bot_feed_heart_selected else R.drawable.ic_ai_bot_feed_heart_unselect),
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onLikeToggle(!isLiked) }
                    .align(Alignment.CenterVertically)
            )
            Spacer(modifier = Modifier.width(5.dp))
            // The count is shown as it is stored. It changes only when the caller supplies a new
            // post.
            Text(
                text = "$likeCount",
                style = TextStyle(
                    color = ThemeColors.secondaryTextColor(),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.syh_regular))
                )
            )
            // When showCollect is false, neither the spacer nor the collect icon is added, so the
            // row ends after the like count.
            if (showCollect) {
                // The weighted spacer takes the free width and pushes the collect icon to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(if (isCollected) R.drawable.ic_ai_bot_feed_collect_selected else R.drawable.ic_ai_bot_feed_collect_unselect),
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onCollectToggle(!isCollected) }
                )
            }
        }
        // The card ends with 40dp of empty space below the like and collect row.
        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * 获取背景图片URL
 * 如果有图片附件，取attachments中最后一张图片的accessUrl
 */
fun getBackgroundImageUrl(post: AiPostData?): String {
    // Starts from the bot's own background URL. It becomes the result if no usable image
    // attachment is found.
    var backgroundImageUrl = post?.botMini?.backgroundImageUrl
    post?.let { postData ->
        val lastImageUrl = postData.attachments?.findLast { it.type == "POST_ATTACHMENT_TYPE_IMAGE" }?.accessUrl
        // A null or empty accessUrl on that last image keeps the bot background rather than trying
        // an earlier image.
        if (!lastImageUrl.isNullOrEmpty()) {
            backgroundImageUrl = lastImageUrl
        }
    }
    // Returns an empty string when neither source gives a URL, so the image loader gets a String
    // and never null.
    return backgroundImageUrl ?: ""
}

/**
 * 检查是否收藏
 */
fun AiPostData?.isCollected(): Boolean {
    // True when any relation has the collect type. A null post, null relations or an empty list
    // all give false.
    return this?.relations?.any { it.type == "POST_RELATION_TYPE_COLLECT" } ?: false
}

/**
 * 检查是否点赞
 */
fun AiPostData?.isLiked(): Boolean {
    // Works the same way as isCollected, but matches the like relation type.
    return this?.relations?.any { it.type == "POST_RELATION_TYPE_LIKE" } ?: false
}
