/*
 * Holds one hashtag's half-open span [start, end) in the source text, with its '#'-prefixed
 * substring.
 */
package app.community

data class TagRange(val start: Int, val end: Int, val text: String)
