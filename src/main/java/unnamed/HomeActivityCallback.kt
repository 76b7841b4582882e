/*
 * Marks the main home screen (HomeActivity) for the pages and helpers it hosts.
 */
package unnamed

interface HomeActivityCallback
