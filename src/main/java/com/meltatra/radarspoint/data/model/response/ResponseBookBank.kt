/*
 * Wraps a bank-book reply: the status string plus the list of BookBankModel entries under
 * "book_bank_list".
 */
package com.meltatra.radarspoint.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.meltatra.radarspoint.data.model.BookBankModel

class ResponseBookBank {

    /**
     * Has no annotations, so a Gson instance limited to exposed fields never sets it and it stays
     * false unless assigned.
     */
    var success = false
    @Expose
    @SerializedName("status")
    var status = ""
    @Expose
    @SerializedName("book_bank_list")
    var bookBankList = listOf<BookBankModel>()
}
