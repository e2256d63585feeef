package com.garrobex.app.activities
