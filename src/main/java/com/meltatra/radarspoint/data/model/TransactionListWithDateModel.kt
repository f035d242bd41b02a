/*
 * Gson-mapped day group that pairs a date string with its transactions.
 */
package com.meltatra.radarspoint.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionListWithDateModel {

    @Expose
    @SerializedName(value = "date")
    var date = ""

    /**
     * Read from the key "transaction"; it stays an empty list if that key is absent.
     */
    @Expose
    @SerializedName(value = "transaction")
    var transactionList = listOf<TransactionModel>()

}
