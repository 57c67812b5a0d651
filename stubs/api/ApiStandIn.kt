// Stand-in for the app's backend API, which can't be had here: a small working replacement. It
// serves the app config from a JSON data file, issues guest tokens and guest user ids, answers
// email and profile for a known bearer token (registered users from users.json, guests as issued)
// and 401 otherwise, and stores the FCM tokens and device info that users post.
package stubs.api

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ApiStandIn(private val appConfigFile: File = File("stubs/api/app_config.json"), port: Int = appPort()) {

    private class User(val id: Int, val email: String?, val jwt: String)

    private val gson = Gson()
    private val usersByJwt = ConcurrentHashMap<String, User>()
    private val nextGuestId = AtomicInteger(1000)
    val fcmTokens = ConcurrentHashMap<Int, String>()
    val deviceInfo = ConcurrentHashMap<Int, Map<*, *>>()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        gson.fromJson(File("stubs/api/users.json").readText(), Array<User>::class.java).forEach { usersByJwt[it.jwt] = it }
        server.createContext("/api/") { exchange -> exchange.use { handle(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val route = exchange.requestMethod + " " + exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString()
        if (route == "GET /api/app-config") return answer(exchange, 200, appConfigFile.readText())
        if (route == "POST /api/guest-token") {
            val guest = User(nextGuestId.getAndIncrement(), null, "guest-" + UUID.randomUUID())
            usersByJwt[guest.jwt] = guest
            return answer(exchange, 200, gson.toJson(mapOf("jwt" to guest.jwt)))
        }
        val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { usersByJwt[it] }
            ?: return answer(exchange, 401, gson.toJson(mapOf("message" to "Unauthenticated")))
        when (route) {
            "GET /api/user/email" -> answer(exchange, 200, gson.toJson(mapOf("email" to user.email)))
            "GET /api/user/profile" -> answer(exchange, 200, gson.toJson(mapOf("id" to user.id)))
            "POST /api/fcm-token" -> {
                fcmTokens[user.id] = URLDecoder.decode(body.substringAfter("token="), "UTF-8")
                answer(exchange, 200, gson.toJson(mapOf("message" to "FCM token stored")))
            }
            "POST /api/device-info" -> {
                deviceInfo[user.id] = gson.fromJson(body, Map::class.java)
                answer(exchange, 200, gson.toJson(mapOf("message" to "Device info stored")))
            }
            else -> answer(exchange, 404, gson.toJson(mapOf("message" to "Not found")))
        }
    }

    private fun answer(exchange: HttpExchange, status: Int, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        // The port of the app's own setting, api_base_url.
        fun appPort(): Int = Regex("api_base_url\">http://[^:]+:(\\d+)")
            .find(File("src/main/res/values/strings.xml").readText())!!.groupValues[1].toInt()

        @JvmStatic
        fun main(args: Array<String>) {
            ApiStandIn(File(args.firstOrNull() ?: "stubs/api/app_config.json")).start()
            println("API stand-in listening on localhost:${appPort()}")
        }
    }
}
