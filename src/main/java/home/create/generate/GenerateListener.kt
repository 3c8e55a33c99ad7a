/*
 * Callbacks that GenerateButtonClickListener chooses between according to the button's type.
 */
package home.create.generate

interface GenerateListener {
    fun onGenerate()

    fun onTypeSelected(type: GenerateType)

    fun onRewardRequired()
}
