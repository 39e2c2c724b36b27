package app.billing

/** The string array resource with this id. */
val Int.stringArray: Array<String> get() = Utils.getStringArray(this)
