package com.garrobex.app.models

/**
 * The server_info part of the Xtream login response; none of its fields is read.
 */
class ServerInfo
