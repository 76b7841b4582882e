package unnamed

/**
 * The mark of the app's HTTP service interfaces (com.calvatec.app.net): each is a Retrofit
 * interface of POST calls that RetrofitClient creates.
 */
interface ApiService
