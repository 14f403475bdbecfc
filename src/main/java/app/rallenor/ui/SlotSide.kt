package app.rallenor.ui

/** The emoji-mix slot a picked emoji goes to: the left (first) or the right (second) one. */
enum class SlotSide { LEFT, RIGHT }
