package db

/**
 * One row of the search_index table: a data file path, the words found in its name, and the name.
 */
data class SearchDataEntity(
    val url: String,
    val keyword: String,
    val searchKeywords: String
)
