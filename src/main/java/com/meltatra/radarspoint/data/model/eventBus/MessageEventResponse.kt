package com.meltatra.radarspoint.data.model.eventBus

/**
 * Bundles a success flag, a status string and an error string into one event.
 */
class MessageEventResponse(success : Boolean, status : String, error : String) {
    var success = success
    var status = status
    var error = error
}
