/*
 * Declares an empty ViewModel; it holds no state and no methods.
 */
package app.ai.result.ui

import androidx.lifecycle.ViewModel

class AiResultViewModel : ViewModel()
