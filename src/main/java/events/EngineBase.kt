/*
 * Open base class for SttEngine; it takes the builder but stores nothing from it.
 */
package events

open class EngineBase(
   builder: SttEngine.Builder)
