/*
 * Task ranks; the queue compares ordinals, so HIGH leaves before DEFAULT, which leaves before LOW.
 */
package app.util.thread

enum class Priority {
  LOW,
  DEFAULT,
  HIGH;
}
