/*
 * Lists art styles, each tagged with an integer code from 1 to 10.
 */
package app.subscribe.model

import java.io.Serializable

enum class ArtStyle(private val value: Int) : Serializable {
    BG(1),
    CARTOON(2),
    THEME(3),
    SWAP_EUROPE(4),
    SWAP_ASIA(5),
    AGING(6),
    HAIR(7),
    PALM(8),
    AI(9),
    I2I(10);
}
