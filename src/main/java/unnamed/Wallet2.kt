package unnamed

/** The game wallet a shop answer returns: coin and diamond balances. */
data class Wallet2(
    val coinBalance: Long,
    val diamondBalance: Long,
)
