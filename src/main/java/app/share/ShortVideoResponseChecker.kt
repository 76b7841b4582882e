/*
 * A response counts as successful when its status is 200 or its success flag is true, and a null
 * response counts as failure.
 */
package app.share

import com.calvatec.app.shortvideo.ShortVideoResponse

/**
 * 统一处理不同接口返回结构里的成功状态判断。
 */
object ShortVideoResponseChecker {

    fun isSuccess(response: ShortVideoResponse<*>?): Boolean {
        return response?.status == 200 || response?.success == true
    }
}
