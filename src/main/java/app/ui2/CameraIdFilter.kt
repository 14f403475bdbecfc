/*
 * Keeps, in input order, only the camera entries whose CameraInfo id (read through
 * QonversionCallback.from(...).impl) equals id.
 */
package app.ui2

import camera.CameraEntry
import app.callbacks.QonversionCallback
import pool.CameraFilter
import hardware.CameraInfo

class CameraIdFilter(val id: String) : CameraFilter {
        override fun filter(cameraInfos: List<CameraEntry>): ArrayList<CameraEntry> {
            // A new list is built on each call, so empty input or no match returns an empty list
            // and never null.
            val list = ArrayList<CameraEntry>()
            for (cameraConfig in cameraInfos) {
                try {
                    if ((QonversionCallback.from(cameraConfig).impl as CameraInfo).cameraId == id) {
                        list.add(cameraConfig)
                    }
                } catch (e: Exception) {
                    // Cameras whose id can't be read are skipped
                }
            }
            return list
        }

    }
