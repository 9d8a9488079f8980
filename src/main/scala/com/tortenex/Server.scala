package com.tortenex

import java.net.ServerSocket
import com.tortenex.scripts.Record

// Runs Record on each FastAGI call from Asterisk
object Server {
    def main(args: Array[String]) {
        val listener = new ServerSocket(4573)
        while (true) {
            val session = new Session(listener.accept())
            session.start()
            new Record(session).start()
        }
    }
}
