package com.meltatra.radarspoint.data.model.eventBus

/**
 * Event holding a name given at creation; param1 starts empty until assigned.
 */
class MessageEventRefreshToken(name : String) {
    var name = name
    var param1 = ""
}
