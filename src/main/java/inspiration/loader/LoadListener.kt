/*
 * Receives parsed inspiration groups, or a failure signal, from InspirationLoader.
 */
package inspiration.loader

import app.inspirations.model.InspirationGroup

interface LoadListener {
  fun onLoaded(groups: List<InspirationGroup>)

  fun onLoadFailed()
}
