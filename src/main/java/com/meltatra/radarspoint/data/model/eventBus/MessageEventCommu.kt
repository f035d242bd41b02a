/*
 * Bundles a success flag, a command string and a reason into one mutable event.
 */
package com.meltatra.radarspoint.data.model.eventBus

class MessageEventCommu (success : Boolean, command : String, reason : String){
    var success = success
    var command = command
    var reason = reason
}
