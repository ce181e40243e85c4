/*
 * Page number and page size for a paged request; only the page number can change.
 */
package com.solronex.mobile.newenergy.bean

data class Pagination(var pageNo: Int, val pageSize: Int)
