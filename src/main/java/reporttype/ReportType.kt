package reporttype

/** What kind of failure a crash report records. */
enum class ReportType { CrashShield }
