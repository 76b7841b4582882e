package com.calvatec.app.community.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.community.HashtagParser

/**
 * Coloriza em tempo real todas as hashtags no texto do editor.
 *
 * Renderização:
 *   - Hashtags            → cor de destaque
 *   - Texto normal        → sem estilo próprio
 *
 * Importante:
 *   - Não altera o TextFieldValue original
 */
class TagHighlightTransformation(
    private val tagColor:    Color,
    private val normalColor: Color
) : VisualTransformation {

    /**
     * Only the hashtag spans get a style; normalColor is never applied here, so plain text keeps
     * the field's own color.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        val src  = text.text
        val tags = HashtagParser.findTagRanges(src)

        // With no tags the input is returned untouched, skipping the builder.
        if (tags.isEmpty()) {
            return TransformedText(
                text          = text,
                offsetMapping = OffsetMapping.Identity
            )
        }

        val annotated = buildAnnotatedString {
            // The text is appended unchanged, so every character keeps its index and the identity
            // mapping stays valid.
            append(src)
            // Hashtags: cor de destaque
            for (range in tags) {
                // Range end is exclusive in addStyle, so each parsed range must already be within
                // 0..src.length.
                addStyle(
                    SpanStyle(
                        color      = tagColor
                    ),
                    start = range.start,
                    end   = range.end
                )
            }
        }

        // Identity is correct only because styling never inserts or removes characters.
        return TransformedText(
            text          = annotated,
            offsetMapping = OffsetMapping.Identity
        )
    }
}
