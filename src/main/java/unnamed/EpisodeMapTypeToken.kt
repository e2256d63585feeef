package unnamed

import com.garrobex.app.models.Episode

// Pomocnicza klasa przechowująca typ mapy odcinków
class EpisodeMapTypeToken : GenericTypeHolder<Map<String, List<Episode>>>()
