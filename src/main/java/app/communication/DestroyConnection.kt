/*
 * Calls HiServiceConnection.destroy() to tear down the service connection.
 */
package app.communication

import com.hiservice.connect.HiServiceConnection

suspend fun destroyConnection(){
    HiServiceConnection.destroy()
}
