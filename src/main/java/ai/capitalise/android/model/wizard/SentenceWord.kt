/*
 * Holds one word of a strategy sentence as Gson reads it, plus transient layout indices, and
 * converts its attributes between JSON and Attribute lists. The attributes string is a JSON object
 * whose values are themselves JSON strings. getAttributesObj and getEditAttributesObj parse it
 * into a cached list sorted by order, and the edit variant also fills in each selected value.
 * setAttributesText writes the cached list back into attributesText, so it needs one of the
 * getters or setAttributesObj to run first.
 */
package ai.capitalise.android.model.wizard

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class SentenceWord {

    var text: String? = null
    var type: String? = null
    var intentType: String? = null
    var isStartOfIntent: Boolean = false
    var isEndOfIntent: Boolean = false
    var templateValue: String? = null
    var displayAttributeKey: String? = null
    var editAttributes: Boolean = false
    var attributesText: String? = null
    var secondaryText: String? = null
    var editType: String? = null
    var editable: Boolean = false
    var color: String? = null

    var ambiguityResolutionWords: JsonArray? = null
    var attributes: String? = null
    var state: JsonObject? = null
    var alternativeMatches: JsonArray? = null

    /**
     * Gson skips transient fields, so these keep their defaults after parsing and exist only for
     * on-screen layout and editing.
     */
    @Transient
    var indexInSentence: Int = 0
    @Transient
    var upperIndex: Int = 0
    @Transient
    var lowerIndex: Int = 0
    @Transient
    var attributesEndIndex: Int = 0
    @Transient
    var isNeedEdit: Boolean = false
    @Transient
    private var attributesObj: ArrayList<Attribute>? = null

    companion object {
        const val TYPE_WORD = "Word"
        const val TYPE_PREFIX = "Prefix"
    }

    /**
     * toString returns the wrapped string rather than the constant name, so RED prints as
     * "Negative".
     */
    enum class WordColors(private val color: String) {
        RED("Negative"),
        WHITE("G");

        override fun toString(): String {
            return color
        }

    }

    /**
     * Does nothing when the cached list is null or empty, so attributesText stays as it was.
     */
    fun setAttributesText() {
        if (attributesObj != null && attributesObj!!.isNotEmpty()) {
            attributesObj!!.sortWith(Comparator { o1: Attribute, o2: Attribute ->
                try {
                    // If either order is null, the exception is caught and the pair is treated as
                    // equal, so the sort still completes.
                    o1.getOrder()!!.compareTo(o2.getOrder()!!)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    0
                }
            })

            val selectedAttributeObject = JsonObject()

            // Each attribute becomes a property named by its data type, and a null selection is
            // stored as an empty string; a value of 5 for "qty" gives {"qty":"5"}. A repeated data
            // type replaces the earlier property.
            for (res in attributesObj!!) {
                if (null != res.getSelectedValue())
                    selectedAttributeObject.addProperty(res.getDataType(), res.getSelectedValue().toString())
                else
                    selectedAttributeObject.addProperty(res.getDataType(), "")
            }

            val selectedAttributeString = selectedAttributeObject.toString()

            this.attributesText = selectedAttributeString
        }
    }

    fun setAttributesObj(attributesObj: ArrayList<Attribute>?) {
        this.attributesObj = attributesObj
    }

    /**
     * Reparses on every call when attributes is non-empty and replaces the cached list; otherwise
     * it returns whatever was cached, such as a list from setAttributesObj.
     */
    fun getAttributesObj(): ArrayList<Attribute>? {
        if (attributes != null && attributes!!.length > 0) {
            attributesObj = ArrayList<Attribute>()

            try {
                val jsonObject = JSONObject(attributes)
                val it = jsonObject.keys()

                while (it.hasNext()) {
                    val key = it.next()
                    // Only string values are parsed into attributes, and other value types are
                    // skipped.
                    if (jsonObject.get(key) is String) {
                        val tempJsonObject = JSONObject(jsonObject.get(key) as String)
                        val attribute = Gson().fromJson<Attribute>(
                            tempJsonObject.toString(),
                            object : TypeToken<Attribute>() {

                            }.getType()
                        )
                        attribute.setDataType(key)
                        attributesObj!!.add(attribute)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Here a null order is not caught, so the exception leaves the method.
        attributesObj?.sortWith(Comparator { o1: Attribute, o2: Attribute ->
            o1.order!!.compareTo(
                o2.order!!
            )
        })
        return attributesObj
    }

    fun getEditAttributesObj(): ArrayList<Attribute>? {
        // Needs both the attribute definitions and a saved selection; otherwise it returns the
        // cached list unchanged.
        if (attributes != null && attributes!!.length > 0 && attributesText != null && attributesText!!.isNotEmpty()) {
            isNeedEdit = true
            attributesObj = ArrayList<Attribute>()

            try {
                val jsonObject = JSONObject(attributes)
                val selectedAttributes = JSONObject(attributesText)
                val it = jsonObject.keys()

                while (it.hasNext()) {
                    val key = it.next()
                    if (jsonObject.get(key) is String) {
                        val tempJsonObject = JSONObject(jsonObject.get(key) as String)
                        val attribute = Gson().fromJson<Attribute>(
                            tempJsonObject.toString(),
                            object : TypeToken<Attribute>() {

                            }.getType()
                        )
                        attribute.setDataType(key)

                        // Fall back to the attribute's default when nothing was selected for it
                        if (selectedAttributes.has(key)) {
                            // The raw JSON value is stored, which may be a string, a number or
                            // another JSON type.
                            attribute.setSelectedValue(selectedAttributes.get(key))
                        } else {
                            attribute.setSelectedValue(attribute.getDefault())
                        }

                        attributesObj!!.add(attribute)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        attributesObj?.sortWith(Comparator { o1: Attribute, o2: Attribute ->
            o1.order!!.compareTo(
                o2.order!!
            )
        })
        return attributesObj
    }

    fun getWholeWordEndIndex() : Int {
        // When attributesEndIndex is 0, for example with upperIndex 12, the result is 12.
        return if(attributesEndIndex > 0) attributesEndIndex else upperIndex
    }
    fun isIndexInRange(index: Int) : Boolean {
        // Both ends are inclusive, and an upperIndex of 0 means the word has no position yet. With
        // lowerIndex 5 and upperIndex 9, the indices 5 and 9 match and 10 does not.
        return upperIndex > 0 && index >= lowerIndex && index <= upperIndex
    }

}
