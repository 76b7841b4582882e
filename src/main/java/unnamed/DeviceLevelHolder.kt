/*
 * The device performance level measured at start (see DeviceUtils).
 */
package unnamed

import com.valvazo.common.util.DeviceUtils

object DeviceLevelHolder {
    class Level(val levelName: String)

    val deviceLevel: Level get() = Level(DeviceUtils.getDeviceLevel().displayName)
}
