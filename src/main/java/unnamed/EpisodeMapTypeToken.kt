package unnamed

import com.garrobex.app.models.Episode
import com.google.gson.reflect.TypeToken

// Pomocnicza klasa przechowująca typ mapy odcinków
class EpisodeMapTypeToken : TypeToken<Map<String, List<Episode>>>()
