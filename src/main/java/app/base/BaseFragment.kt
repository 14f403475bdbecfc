package app.base

/** The app's screens, whatever their binding: the handlers that serve several screens take this type. */
typealias BaseFragment = base.BaseFragment<*>
