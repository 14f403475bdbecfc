package update

/**
 * The remote "force_update" entry: the dialog's [title] and [des]cription, the store package it
 * opens, and its button's label.
 */
data class ForceUpdateInfo(
    val title: String,
    val des: String,
    val packageName: String,
    val ctaAction: String
)
