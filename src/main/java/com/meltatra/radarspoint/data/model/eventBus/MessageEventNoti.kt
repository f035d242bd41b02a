package com.meltatra.radarspoint.data.model.eventBus

/**
 * Bundles a title and a message into one mutable event object.
 */
class MessageEventNoti (title : String, message : String){
    var title = title
    var message = message
}
