package com.tortenex

import actors.Actor
import java.io._
import java.net.Socket

case class AgiRequest(command: String)
case class AgiResponse(request: AgiRequest, response: String)
case object CloseSession

// One call's FastAGI connection from Asterisk
class Session(socket: Socket) extends Actor {
    val in = new BufferedReader(new InputStreamReader(socket.getInputStream))
    val out = new PrintWriter(socket.getOutputStream, true)

    def act() {
        Actor.loop {
            react {
                // Asterisk opens with agi_name: value lines and a blank line
                case request @ AgiRequest("START") =>
                    val lines = Iterator.continually(in.readLine()).takeWhile(_.nonEmpty)
                    reply(AgiResponse(request, lines.mkString(", ")))

                // Asterisk answers 200 result=<value>, text may follow after a space
                case request: AgiRequest =>
                    out.println(request.command)
                    val line = in.readLine()
                    reply(AgiResponse(request, line.drop(line.indexOf("result=") + 7).takeWhile(_ != ' ')))

                case CloseSession =>
                    socket.close()
                    reply(CloseSession)
                    exit()
            }
        }
    }
}
