// Stand-in for Firebase Messaging's RPC client.
package q

class r_2
