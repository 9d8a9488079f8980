/*
 * Runs a scripted call flow as an actor. It sends START to the session, answers each AgiResponse
 * with the request whose index parseResponse returns, and sends CloseSession on -1.
 * prepareRequests must fill agiRequests before replies arrive, because the indices refer to its
 * order.
 */
package com.tortenex.scripts

import actors.Actor
import com.tortenex._

class Record(session: Session) extends Actor {
    var agiRequests: List[AgiRequest] = Nil
    var first: AgiRequest = new AgiRequest("START")

    // Returns the index of the next request in agiRequests, or -1 to close the session
    def parseResponse(agiResponse: AgiResponse): Int = {
        val request = agiResponse.request
        val data = "1234"

        // For example, START maps to 1 (LOAD FILE), and a LOAD FILE reply of "1" maps to 0 (GET
        // DATA). Digits other than data map to 3 (HANG UP).
        request.command match {
            case "START" => 1
            case "LOAD FILE" => if (agiResponse.response == "1") 0 else 3
            case "GET DATA" => if (agiResponse.response.equals(data)) 2 else 3
            case "PLAY FILE" => if (agiResponse.response == "1") 3 else -1
            case "HANG UP" => -1
            case _ => -1
        }
    }

    def prepareRequests() {
        // The order of appends fixes the indices: 0 GET DATA, 1 LOAD FILE, 2 PLAY FILE, 3 HANG UP.
        agiRequests = agiRequests ::: List(new AgiRequest("GET DATA"))
        agiRequests = agiRequests ::: List(new AgiRequest("LOAD FILE"))
        agiRequests = agiRequests ::: List(new AgiRequest("PLAY FILE"))
        agiRequests = agiRequests ::: List(new AgiRequest("HANG UP"))
    }

    def act() {
        prepareRequests()

        session ! first

        Actor.loop {
            react {
                case agiResponse: AgiResponse =>
                    println(sender + ": " + agiResponse.response)
                    val nextRequest = parseResponse(agiResponse)
                    if (nextRequest != -1) {
                        session ! agiRequests(nextRequest)
                    }
                    else {
                        session ! CloseSession
                    }

                // Receiving CloseSession ends this actor's loop.
                case CloseSession => exit()

                case _ => println("Unknown Response")
            }
        }
    }
}
