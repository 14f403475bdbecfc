package listener

/**
 * Marks the activity that the module language and onboarding screens navigate through.
 */
interface NavigationListener
