/*
 * Starts the server on a background thread when ServerTest is first used, then pipes scripted
 * results through the stub Asterisk and compares its output lines with the expected list.
 */
package com.tortenex

import org.junit.Assert.assertEquals
import org.junit.Test
import scala.sys.process._

object ServerTest {
    new Thread(new Runnable { def run() { Server.main(Array()) } }).start()
    // Pauses so the listener can bind its port before the first call connects.
    Thread.sleep(1000)

    def call(results: String*) = (Seq("echo", results.mkString("\n")) #| "stubs/asterisk").!!.split("\n").toList
}

class ServerTest {
    import ServerTest.call

    @Test(timeout = 9000)
    def recordsACall() {
        assertEquals(List("LOAD FILE", "GET DATA", "PLAY FILE", "HANG UP"), call("1", "1234", "1", "1"))
    }

    @Test(timeout = 9000)
    def failedStepsEndTheCallEarly() {
        assertEquals(List("LOAD FILE", "GET DATA", "HANG UP"), call("1", "9999", "1"))
        assertEquals(List("LOAD FILE", "HANG UP"), call("0", "1"))
        assertEquals(List("LOAD FILE", "GET DATA", "PLAY FILE"), call("1", "1234", "0"))
    }
}
