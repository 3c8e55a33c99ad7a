/*
 * Deletes this resource id's entries from the database when invoked.
 */
package app.resource

class HasResourceLambda(private val resourceId: Int) {

    suspend operator fun invoke() {
        ResourceUtils.databaseProvider.value.deleteByResourceId(resourceId)
    }
}
