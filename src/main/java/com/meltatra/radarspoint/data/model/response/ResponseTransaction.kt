/*
 * Wraps a transaction reply: a status, a transaction id and the TransactionModel list under
 * "result", empty by default.
 */
package com.meltatra.radarspoint.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.meltatra.radarspoint.data.model.TransactionModel

class ResponseTransaction {

    /**
     * Has no annotations, so a Gson instance limited to exposed fields leaves it false unless
     * assigned.
     */
    var success = false
    @Expose
    @SerializedName("status")
    var status : String = ""
    @Expose
    @SerializedName("transaction_id")
    var transactionId: String = ""
    @Expose
    @SerializedName("result")
    var result : List<TransactionModel> = listOf()
}
