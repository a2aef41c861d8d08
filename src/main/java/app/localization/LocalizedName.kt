/*
 * Pairs a lookup key with its display text; toString returns only the text, while equality and
 * hashing use both fields.
 */
package app.localization

class LocalizedName(val key: String, val name: String) {

    override fun toString(): String {
        return name
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalizedName) return false

        if (key != other.key) return false
        if (name != other.name) return false

        return true
    }
}
