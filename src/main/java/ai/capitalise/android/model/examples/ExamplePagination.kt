/*
 * Holds a page index and item count, both starting at 0.
 */
package ai.capitalise.android.model.examples

class ExamplePagination {
    var page = 0
    var numberOfItems = 0
}
