package unnamed

import android.util.Base64

/**
 * The reversible encoding of the remembered password: Base64 of its UTF-8 bytes. The login stores
 * encode(salt + encode(password)).
 */
class PasswordCodec {
    companion object {
        val salt = "virgonails:"

        fun encode(value: String): String = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        fun decode(value: String): String = String(Base64.decode(value, Base64.NO_WRAP), Charsets.UTF_8)
    }
}
