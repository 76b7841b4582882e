/*
 * Shared mutable record of how a play-next session started and ended. The mark methods write fixed
 * labels into fromSource or exitReason. scene holds a scene label that reads back as the category
 * scene when it is the homepage scene and paramScene is all digits. reset clears the source, the
 * exit reason and the scene.
 */
package app.player

object PlayNextTracker {
    var fromSource: String = ""
        set(value) {
            field = value
            pushInfo = ""
        }

    var pushInfo: String = ""
    var exitReason: String = ""
    var experimentTag: String = ""
    var sceneSource: String = ""

    var scene: String = "PLAY_NEXT_DRAMAS_SCENE_UNSPECIFIED"
        set(value) {
            field = value
            if (value != "PLAY_NEXT_DRAMAS_SCENE_HOMEPAGE") {
                paramScene = null
            }
        }
        get() {
            if (field == "PLAY_NEXT_DRAMAS_SCENE_HOMEPAGE") {
                if (isNumeric(paramScene ?: "")) {
                    field = "PLAY_NEXT_DRAMAS_SCENE_CATEGORY"
                }
            }
            return field
        }

    var paramScene: String? = null
    /**
     * True only for a non-empty all-digit string: "" gives false, "42" gives true, "4a" gives
     * false.
     */
    fun isNumeric(str: String): Boolean {
        if (str.isNotEmpty()) {
            for (x in 0 until str.length) {
                if (!Character.isDigit(str[x])) {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun markManualPause() {
        exitReason = "manual_pause"
    }

    fun markAutoPlay() {
        fromSource = "auto_play"
    }

    fun markEpisodeListClick() {
        fromSource = "episode_list_click"
    }

    fun markSkipOtherEpisode() {
        exitReason = "skip_other_episode"
    }

    fun markBackButtonExit() {
        exitReason = "backbtn_click"
    }

    fun markRegisterFlowJump() {
        fromSource = "register_flow_jump_schema"
    }

    fun markNetworkLag() {
        exitReason = "network_lag"
    }

    fun markForYouRecommended() {
        fromSource = "foryou_recommended"
    }

    /** Forgets the play-next context once the player hands over (exit popup, recommendation). */
    fun reset() {
        // The fromSource setter also empties pushInfo; the scene setter clears paramScene, while
        // experimentTag and sceneSource are kept.
        fromSource = ""
        exitReason = ""
        scene = "PLAY_NEXT_DRAMAS_SCENE_UNSPECIFIED"
    }
}
